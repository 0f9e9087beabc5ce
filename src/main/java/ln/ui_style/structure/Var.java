/*
 * Declares a style variable with an identifier, a type and an initial expression. It implements
 * three statement interfaces so one instance can serve as a style-world, rule or stylesheet
 * statement. It only stores these values and does not evaluate the expression.
 */
package ln.ui_style.structure;

import ln.base_data.text.Identifier;
import ln.expression.Expression;
import ln.expression.Type;
import ln.ui_style.StyleWorldStatement;
import ln.ui_style.stylesheet.statements.RuleStatement;
import ln.ui_style.stylesheet.statements.StyleSheetStatement;

public final class Var implements StyleWorldStatement, RuleStatement, StyleSheetStatement {
	
	private final Identifier identifier;
	private final Type type;
	/**
	 * Held as an unevaluated expression; evaluation belongs to whoever consumes the variable.
	 */
	private final Expression initialValue;
	
	public Var (Identifier identifier, Type type, Expression initialValue) {
		this.identifier = identifier;
		this.type = type;
		this.initialValue = initialValue;
	}
	
	public Identifier getIdentifier () {
		return identifier;
	}
	
	public Type getType () {
		return type;
	}
	
	public Expression getInitialValue () {
		return initialValue;
	}

}
