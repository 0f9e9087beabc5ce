// Stand-in for the maker's module ln.expression, written from the project's calls.
package ln.expression;

import java.util.Map;

import ln.base_data.Data;
import ln.base_data.text.Identifier;

/**
 * A constant value or a reference to a variable.
 */
public final class Expression {
	
	private final Data constant;
	final Identifier variable;
	
	private Expression (Data constant, Identifier variable) {
		this.constant = constant;
		this.variable = variable;
	}
	
	public static Expression constant (Data value) {
		return new Expression(value, null);
	}
	
	public static Expression variable (Identifier identifier) {
		return new Expression(null, identifier);
	}
	
	Data evaluate (Map<Identifier, Data> values) {
		return variable == null ? constant : values.get(variable);
	}
	
	@Override
	public String toString () {
		return variable == null ? String.valueOf(constant) : "$" + variable;
	}
	
}
