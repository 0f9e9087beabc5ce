// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data;

public record DataType(String name) {
	
	/**
	 * @return the nil value of this type
	 */
	public Data NIL () {
		return new Value(this, null);
	}
	
	@Override
	public String toString () {
		return name;
	}
	
}
