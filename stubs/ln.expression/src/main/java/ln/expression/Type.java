// Stand-in for the maker's module ln.expression, written from the project's calls.
package ln.expression;

import ln.base_data.DataType;

public record Type(DataType dataType) {
	
	public DataType getDataType () {
		return dataType;
	}
	
}
