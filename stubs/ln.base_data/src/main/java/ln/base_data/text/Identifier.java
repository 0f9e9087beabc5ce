// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data.text;

public record Identifier(String stringValue) {
	
	public static final Identifier NIL = new Identifier("");
	
	public static Identifier valueOf (String value) {
		return new Identifier(value);
	}
	
	@Override
	public String toString () {
		return stringValue;
	}
	
}
