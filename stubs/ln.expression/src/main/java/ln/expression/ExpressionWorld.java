// Stand-in for the maker's module ln.expression, written from the project's calls.
package ln.expression;

public final class ExpressionWorld {
	
	public ExpressionSheet newSheet () {
		return new ExpressionSheet();
	}
	
}
