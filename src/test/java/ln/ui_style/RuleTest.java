/*
 * Checks outer rules with several selectors, inner rules nested in a parent rule, validation of
 * assigned properties against the element types a rule styles, and media selectors on a rule.
 * Rules are built through world.newRuleBuilder, and most are added to a sheet with the shared rule
 * helper.
 */
package ln.ui_style;

import static ln.ui_style.example.ExampleWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import ln.base_data.i18n.UIName;
import ln.base_data.text.Identifier;
import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Media;
import ln.ui_style.stylesheet.MediaSelector;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.StyleSheetManager;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.rules.OuterRule;

import org.junit.jupiter.api.Test;

class RuleTest extends StyleTest {

	/** Adds {@code outer {padding 10; :hover {padding 30}}} to the sheet. */
	private DefaultStyleSheet withHoverInnerRule(DefaultStyleSheet sheet, ElementSelector outer) {
		OuterRule rule = rule(sheet, outer, PADDING, number(10));
		rule.addRuleStatement(world.newRuleBuilder(sheet).withParentRule(rule).setStatedInnerRuleSelector(HOVER)
				.withConstantPropertyAssignStatement(PADDING, number(30)).buildInnerRule());
		return sheet;
	}

	@Test
	void outerRuleAppliesToEachElementOneOfItsSelectorsMatches() {
		DefaultStyleSheet sheet = sheet();
		// A single rule named wide with two selectors; each matching element gets 12. The plain
		// panel matches neither, because it lacks hover, so it keeps 0.
		sheet.addStatement(world.newRuleBuilder(sheet, "wide").addElementSelector(select(BUTTON)).addElementSelector(select(PANEL, HOVER))
				.withConstantPropertyAssignStatement(PADDING, number(12)).buildOuterRule());
		Node button = button(), plain = node(PANEL, "plain"), root = node(PANEL, "root", button, plain);
		root.states.inject(state(HOVER));
		StyleSheetManager<Node> manager = styled(root, sheet);
		assertEquals(number(12), value(manager, root, PADDING));
		assertEquals(number(12), value(manager, button, PADDING));
		assertEquals(number(0), value(manager, plain, PADDING));
	}

	@Test
	void innerRuleRefinesItsParentRule() {
		// The inner rule's 30 applies only when the element also matches the outer selector;
		// without hover the outer rule's 10 applies.
		assertEquals(number(30), styledValue(button(FOCUS, HOVER), PADDING, withHoverInnerRule(sheet(), select(BUTTON, FOCUS))));
		assertEquals(number(10), styledValue(button(FOCUS), PADDING, withHoverInnerRule(sheet(), select(BUTTON, FOCUS))));
		assertEquals(number(30), styledValue(button(HOVER), PADDING, withHoverInnerRule(sheet(), select(BUTTON))));
		assertEquals(number(10), styledValue(button(), PADDING, withHoverInnerRule(sheet(), select(BUTTON))));
	}

	@Test
	void innerRuleCountsItsParentsSpecificityPlusItsOwnSelector() {
		// A later button:hover rule of 20 in the same sheet would win a tie by order, yet 30 is
		// expected. The inner rule counts its parent's button:focus plus its own hover, which
		// ranks above button:hover.
		DefaultStyleSheet sheet = withHoverInnerRule(sheet(), select(BUTTON, FOCUS));
		rule(sheet, select(BUTTON, HOVER), PADDING, number(20));
		assertEquals(number(30), styledValue(button(FOCUS, HOVER), PADDING, sheet));
	}

	@Test
	void outerRuleAssigningAPropertyThatASelectedTypeLacksIsRefused() {
		DefaultStyleSheet sheet = sheet();
		// The label type has no padding property, so the builder refuses the rule. The message
		// names the rule, the type without padding and the property, but not Button, which has
		// padding.
		String message = assertThrows(IllegalStateException.class, () -> world.newRuleBuilder(sheet, "spacious")
				.addElementSelector(select(BUTTON)).addElementSelector(select(LABEL))
				.withConstantPropertyAssignStatement(PADDING, number(3)).buildOuterRule()).getMessage();
		assertTrue(message.contains("spacious") && message.contains("Label") && message.contains("padding") && !message.contains("Button"), message);
		assertDoesNotThrow(() -> world.newRuleBuilder(sheet, "spacious").addElementSelector(select(BUTTON))
				.withConstantPropertyAssignStatement(PADDING, number(3)).buildOuterRule());
	}

	@Test
	void outerRuleIsValidatedAgainstTheTypeItsPathStyles() {
		DefaultStyleSheet sheet = sheet();
		// For a label > button path the rule styles the button, which has padding, so it is
		// accepted; panel > label styles a label and is refused, naming Label but not Panel.
		rule(sheet, StyleUtil.createParentChildSelector(world, LABEL, BUTTON), PADDING, number(3));
		Node button = button();
		assertEquals(number(3), value(styled(node(LABEL, "caption", button), sheet), button, PADDING));
		String message = assertThrows(IllegalStateException.class, () -> rule(sheet, StyleUtil.createParentChildSelector(world, PANEL, LABEL),
				PADDING, number(3))).getMessage();
		assertTrue(message.contains("Label") && message.contains("padding") && !message.contains("Panel"), message);
	}

	@Test
	void ruleContainsTheMediaOfTheMediaSelectorsAddedToIt() {
		OuterRule rule = rule(sheet(), select(BUTTON), PADDING, number(1));
		// A media with no element types is enough here; the rule then reports print as contained
		// and screen as not.
		rule.addMediaSelector(new MediaSelector(new Media(Identifier.valueOf("print"), new UIName("Print"), new ElementType[0])));
		assertTrue(rule.containsMediaWithIdentifier(Identifier.valueOf("print")));
		assertFalse(rule.containsMediaWithIdentifier(Identifier.valueOf("screen")));
	}
}
