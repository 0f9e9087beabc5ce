// Stand-in for the maker's module ln.expression, written from the project's calls.
package ln.expression;

import ln.base_data.text.Identifier;

public record Statement(Type type, Identifier identifier, Expression expression) {
	
	public static Statement createVariableDefinition (Type type, Identifier identifier, Expression expression) {
		return new Statement(type, identifier, expression);
	}
	
}
