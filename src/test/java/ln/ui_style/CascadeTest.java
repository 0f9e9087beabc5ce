/*
 * Checks how StyleSheetManager chooses a value when several sources could set it. Covered are
 * sheet order, selector specificity and rule order within one sheet; inheritance from ancestors
 * against initial values; element, sub and document style sheets attached to nodes; and a child
 * added after the first styling pass.
 */
package ln.ui_style;

import static ln.ui_style.example.ExampleWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import ln.base_data.i18n.UIName;
import ln.base_data.text.Identifier;
import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.example.ExampleStyleSheet;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.DocumentStyleSheet;
import ln.ui_style.stylesheet.ElementStyleSheet;
import ln.ui_style.stylesheet.StyleSheetManager;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.statements.DocumentStyleSheetStatement;
import ln.ui_style.stylesheet.statements.PrivateTag;
import ln.ui_style.stylesheet.statements.PropertyAssign;

import org.junit.jupiter.api.Test;

class CascadeTest extends StyleTest {

	/**
	 * An element style sheet holds rule statements without a selector; tests attach it to a node's
	 * elementStyleSheet field to show that its padding of 55 reaches that node.
	 */
	private ElementStyleSheet panelPadding55() {
		ElementStyleSheet sheet = new ElementStyleSheet(world, world.getElementType(PANEL));
		sheet.addRuleStatement(PropertyAssign.forConstants(world.getProperty(PADDING), number(55)));
		return sheet;
	}

	@Test
	void exampleTreeGetsTheValuesOfItsRules() {
		// Pins the values ExampleStyleSheet yields for a panel holding a button and a label: navy
		// colour everywhere, padding 8 on the panel and 4 on the button.
		Node button = button(), label = node(LABEL, "title"), root = node(PANEL, "root", button, label);
		StyleSheetManager<Node> manager = styled(root, new ExampleStyleSheet(world));
		assertEquals(text("navy"), value(manager, root, COLOUR));
		assertEquals(number(8), value(manager, root, PADDING));
		assertEquals(text("navy"), value(manager, button, COLOUR));
		assertEquals(number(4), value(manager, button, PADDING));
		assertEquals(text("navy"), value(manager, label, COLOUR));
	}

	@Test
	void laterSheetWinsThenHigherSpecificityThenLaterRule() {
		DefaultStyleSheet first = sheet(), second = sheet();
		rule(first, select(BUTTON, HOVER), PADDING, number(1));
		rule(second, select(BUTTON), PADDING, number(2));
		assertEquals(number(2), styledValue(button(HOVER), PADDING, first, second));

		DefaultStyleSheet specific = sheet();
		rule(specific, select(BUTTON, HOVER), PADDING, number(3));
		rule(specific, select(BUTTON), PADDING, number(4));
		assertEquals(number(3), styledValue(button(HOVER), PADDING, specific));

		DefaultStyleSheet equal = sheet();
		rule(equal, select(BUTTON), PADDING, number(5));
		rule(equal, select(BUTTON), PADDING, number(6));
		assertEquals(number(6), styledValue(button(HOVER), PADDING, equal));
	}

	@Test
	void withoutRuleInheritedPropertyTakesTheAncestorsValueOthersTheirInitialValue() {
		DefaultStyleSheet sheet = sheet();
		rule(sheet, select(PANEL), COLOUR, text("navy"));
		rule(sheet, select(PANEL), PADDING, number(8));
		Node label = node(LABEL, "title"), button = node(BUTTON, "ok", label), root = node(PANEL, "root", button);
		StyleSheetManager<Node> manager = styled(root, sheet);
		assertEquals(text("navy"), value(manager, label, COLOUR));
		assertEquals(number(0), value(manager, button, PADDING));
		assertEquals(TEXT.NIL(), styledValue(button(), COLOUR, sheet));
	}

	@Test
	void elementSubAndDocumentStyleSheetsTakePart() {
		DefaultStyleSheet sheet = sheet();
		rule(sheet, select(PANEL, HOVER), PADDING, number(9));
		PrivateTag danger = new PrivateTag(Identifier.valueOf("danger"), new UIName("Danger"), world.getElementType(LABEL));
		// The anonymous subclass gives the test a way to call addStyleSheetStatement and fill the
		// document sheet with the private tag and a rule.
		var document = new DocumentStyleSheet(world, Identifier.valueOf("document")) {
			void add(DocumentStyleSheetStatement statement) {
				addStyleSheetStatement(statement);
			}
		};
		document.add(danger);
		document.add(world.newRuleBuilder(document)
				.addElementSelector(ElementSelector.createBuilder(world).elementSelectorIdentifier(LABEL).privateTags(danger.getEncapsulatedTag()).build())
				.withConstantPropertyAssignStatement(COLOUR, text("red")).buildOuterRule());

		Node inside = node(LABEL, "inside"), outside = node(LABEL, "outside");
		Node section = node(PANEL, "section", node(PANEL, "inner", inside)), root = node(PANEL, "root", section, outside);
		// Both labels carry the danger tag, so only their place in the tree, inside or outside
		// section, decides whether the document sheet's red applies.
		inside.tags.inject(danger.getEncapsulatedTag().getIdentifier());
		outside.tags.inject(danger.getEncapsulatedTag().getIdentifier());
		root.states.inject(state(HOVER));
		root.elementStyleSheet = panelPadding55();
		section.subStyleSheet = document;

		StyleSheetManager<Node> manager = styled(root, sheet);
		assertEquals(number(55), value(manager, root, PADDING));
		assertEquals(text("red"), value(manager, inside, COLOUR));
		assertEquals(TEXT.NIL(), value(manager, outside, COLOUR));
	}

	@Test
	void childAddedLaterIsIndexedAndStyledLikeAChildPresentFromTheStart() {
		DefaultStyleSheet sheet = sheet();
		rule(sheet, select(PANEL, HOVER), COLOUR, text("green"));
		Node early = node(PANEL, "early"), late = node(PANEL, "late"), root = node(PANEL, "root", early);
		early.states.inject(state(HOVER));
		late.states.inject(state(HOVER));
		root.elementStyleSheet = panelPadding55();
		StyleSheetManager<Node> manager = styled(root, sheet);

		root.add(late);
		// ExampleModel reports no changes, so the root is styled again explicitly after the late
		// child is added.
		manager.styleElementAndItsChildren(root);
		assertEquals(number(55), value(manager, root, PADDING));
		for (Node child : new Node[] {early, late}) {
			// The child's toString is the failure message, which shows whether early or late
			// failed.
			assertEquals(number(0), value(manager, child, PADDING), child.toString());
			assertEquals(text("green"), value(manager, child, COLOUR), child.toString());
		}
	}
}
