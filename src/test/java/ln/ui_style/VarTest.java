/*
 * Checks variables in expression property assignments. A Var statement defines a variable with a
 * type and value, and a VarAssign gives a defined variable a new value at sheet or rule level. The
 * world already defines accent, with red as the value the label assertions expect, while muted is
 * defined only where a sheet does so. Redefinition, undefined use and ill-typed expressions fail
 * with IllegalStateException when styling runs, not when the sheet is built.
 */
package ln.ui_style;

import static ln.expression.Expression.constant;
import static ln.expression.Expression.variable;
import static ln.ui_style.example.ExampleWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import ln.base_data.text.Identifier;
import ln.expression.Expression;
import ln.expression.Type;
import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.structure.Var;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.StyleSheetManager;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.statements.VarAssign;

import org.junit.jupiter.api.Test;

class VarTest extends StyleTest {

	/**
	 * Not defined by the world, so the sheet must define it with a Var before use.
	 */
	private static final Identifier MUTED = Identifier.valueOf("muted");

	/**
	 * Builds a one-selector rule whose colour comes from an expression and appends it to the
	 * sheet.
	 */
	private DefaultStyleSheet expressionRule(DefaultStyleSheet sheet, ElementSelector selector, Expression expression) {
		sheet.addStatement(world.newRuleBuilder(sheet).addElementSelector(selector).withExpressionPropertyAssignStatement(COLOUR, expression).buildOuterRule());
		return sheet;
	}

	@Test
	void expressionsAreEvaluatedWithTheVarsOfTheWorldAndTheSheets() {
		DefaultStyleSheet sheet = sheet();
		// The sheet defines muted as grey text and reassigns the world's accent to blue; the label
		// rule reads muted and the button rule reads accent.
		sheet.addStatement(new Var(MUTED, new Type(TEXT), constant(text("grey"))));
		sheet.addStatement(new VarAssign(ACCENT, constant(text("blue"))));
		expressionRule(sheet, select(LABEL), variable(MUTED));
		expressionRule(sheet, select(BUTTON), variable(ACCENT));
		Node label = node(LABEL, "title"), button = button(), root = node(PANEL, "root", label, button);
		StyleSheetManager<Node> manager = styled(root, sheet);
		assertEquals(text("grey"), value(manager, label, COLOUR));
		assertEquals(text("blue"), value(manager, button, COLOUR));
	}

	@Test
	void aRulesVarAssignOverridesTheVarForThatRuleOnly() {
		DefaultStyleSheet sheet = sheet();
		// The VarAssign belongs to the button rule only; the label rule added next still sees the
		// world's red.
		sheet.addStatement(world.newRuleBuilder(sheet).addElementSelector(select(BUTTON)).withVarAssign(ACCENT, constant(text("blue")))
				.withExpressionPropertyAssignStatement(COLOUR, variable(ACCENT)).buildOuterRule());
		expressionRule(sheet, select(LABEL), variable(ACCENT));
		Node button = button(), label = node(LABEL, "title"), root = node(PANEL, "root", button, label);
		StyleSheetManager<Node> manager = styled(root, sheet);
		assertEquals(text("blue"), value(manager, button, COLOUR));
		assertEquals(text("red"), value(manager, label, COLOUR));
	}

	@Test
	void varDefinedTwiceOrNeverAndExpressionsThatCannotBeEvaluatedAreRefused() {
		// Four refusals follow: redefining accent, which the world defines; assigning muted
		// without a definition; reading undefined muted in an expression; and assigning a number
		// constant to the text colour property.
		DefaultStyleSheet twice = sheet();
		twice.addStatement(new Var(ACCENT, new Type(TEXT), constant(text("blue"))));
		String message = assertThrows(IllegalStateException.class, () -> styled(node(PANEL, "root"), twice)).getMessage();
		assertTrue(message.contains("accent") && message.contains("already defined"), message);

		DefaultStyleSheet never = sheet();
		never.addStatement(new VarAssign(MUTED, constant(text("grey"))));
		message = assertThrows(IllegalStateException.class, () -> styled(node(PANEL, "root"), never)).getMessage();
		assertTrue(message.contains("muted") && message.contains("not defined"), message);

		DefaultStyleSheet undefined = expressionRule(sheet(), select(PANEL), variable(MUTED));
		assertThrows(IllegalStateException.class, () -> styled(node(PANEL, "root"), undefined));
		DefaultStyleSheet mistyped = expressionRule(sheet(), select(PANEL), constant(number(1)));
		assertThrows(IllegalStateException.class, () -> styled(node(PANEL, "root"), mistyped));
	}

	@Test
	void eachElementStyledByOneRuleSeesTheVarsOfItsOwnSheets() {
		// Runs with both child orders so the result cannot depend on which label is styled first:
		// the panel's sub sheet sets accent to blue for the inside label only, and the outside one
		// keeps red.
		for (boolean insideFirst : new boolean[] {false, true}) {
			DefaultStyleSheet sheet = expressionRule(sheet(), select(LABEL), variable(ACCENT));
			DefaultStyleSheet blue = sheet();
			blue.addStatement(new VarAssign(ACCENT, constant(text("blue"))));
			Node inside = node(LABEL, "inside"), outside = node(LABEL, "outside"), panel = node(PANEL, "panel", inside);
			panel.subStyleSheet = blue;
			Node root = insideFirst ? node(PANEL, "root", panel, outside) : node(PANEL, "root", outside, panel);
			StyleSheetManager<Node> manager = styled(root, sheet);
			assertEquals(text("red"), value(manager, outside, COLOUR));
			assertEquals(text("blue"), value(manager, inside, COLOUR));
		}
	}
}
