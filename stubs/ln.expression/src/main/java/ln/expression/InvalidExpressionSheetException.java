// Stand-in for the maker's module ln.expression, written from the project's calls.
package ln.expression;

public class InvalidExpressionSheetException extends Exception {
	
	InvalidExpressionSheetException (String message) {
		super(message);
	}
	
}
