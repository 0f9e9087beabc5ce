/*
 * Fills a sheet named example with three outer rules. Each rule is built by the world's rule
 * builder for this sheet from a selector and assignments, then passed to addStatement. The
 * identifiers and the text and number helpers are statically imported from ExampleWorld.
 */
package ln.ui_style.example;

import static ln.ui_style.example.ExampleWorld.*;

import ln.base_data.text.Identifier;
import ln.expression.Expression;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.styleworld.StyleWorld;

/**
 * Panel {colour navy; padding 8}, Button {padding 4}, Button:hover {colour $accent}.
 */
public class ExampleStyleSheet extends DefaultStyleSheet {

	public ExampleStyleSheet(StyleWorld world) {
		super(world, Identifier.valueOf("example"));
		addStatement(world.newRuleBuilder(this, "panel").addElementSelector(createSimpleElementSelector(PANEL))
				.withConstantPropertyAssignStatement(COLOUR, text("navy"))
				.withConstantPropertyAssignStatement(PADDING, number(8))
				.buildOuterRule());
		addStatement(world.newRuleBuilder(this, "button").addElementSelector(createSimpleElementSelector(BUTTON))
				.withConstantPropertyAssignStatement(PADDING, number(4))
				.buildOuterRule());
		// Unlike the rules above, this one assigns an expression: the variable accent, which
		// ExampleWorld defines as text red.
		addStatement(world.newRuleBuilder(this, "hovered button").addElementSelector(createSimpleElementSelector(BUTTON, HOVER))
				.withExpressionPropertyAssignStatement(COLOUR, Expression.variable(ACCENT))
				.buildOuterRule());
	}
}
