// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data;

/**
 * A plain value of a {@link DataType}.
 */
public record Value(DataType dataType, Object value) implements Data {
	
	@Override
	public DataType getDataType () {
		return dataType;
	}
	
	@Override
	public String toString () {
		return value == null ? "nil" : value.toString();
	}
	
}
