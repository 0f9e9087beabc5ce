/*
 * Binds a variable identifier to an Expression rather than to a finished Data value. It serves
 * both as a rule statement and as a stylesheet-level statement.
 */
package ln.ui_style.stylesheet.statements;

import ln.base_data.text.Identifier;
import ln.expression.Expression;

public class VarAssign implements RuleStatement, StyleSheetStatement {
    private Identifier identifier;
    private Expression expression;

    public VarAssign(Identifier identifier, Expression expression) {
        this.identifier = identifier;
        this.expression = expression;
    }

    public Identifier getVariableIdentifier() {
        return identifier;
    }

    public Expression getExpression() {
        return expression;
    }
}
