// Stand-in for the maker's module ln.expression, written from the project's calls.
package ln.expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.text.Identifier;

/**
 * Variable definitions, evaluated in the order added; each may refer to the variables defined before it.
 */
public final class ExpressionSheet {
	
	private final List<Statement> statements = new ArrayList<>();
	private final Map<Identifier, Data> values = new HashMap<>();
	
	ExpressionSheet () {}
	
	public void addStatement (Statement statement) {
		statements.add(statement);
	}
	
	public void validate () throws InvalidExpressionSheetException {
		Map<Identifier, Type> defined = new HashMap<>();
		for (Statement statement : statements) {
			Expression expression = statement.expression();
			DataType dataType;
			if (expression.variable == null) {
				dataType = expression.evaluate(values).getDataType();
			} else if (defined.containsKey(expression.variable)) {
				dataType = defined.get(expression.variable).getDataType();
			} else {
				throw new InvalidExpressionSheetException("variable '" + expression.variable + "' is not defined before '" + statement.identifier() + "'");
			}
			if (!dataType.equals(statement.type().getDataType())) {
				throw new InvalidExpressionSheetException("'" + statement.identifier() + "' of type " + statement.type().getDataType() + " gets a value of type " + dataType);
			}
			defined.put(statement.identifier(), statement.type());
		}
	}
	
	public void execute () {
		for (Statement statement : statements) {
			values.put(statement.identifier(), statement.expression().evaluate(values));
		}
	}
	
	public Data getValue (Identifier identifier) {
		return values.get(identifier);
	}
	
}
