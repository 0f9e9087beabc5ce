// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data.other;

import ln.base_data.Data;
import ln.base_data.DataType;

public final class Unknown {
	
	public static final Data NIL = new DataType("unknown").NIL();
	
	private Unknown () {}
	
}
