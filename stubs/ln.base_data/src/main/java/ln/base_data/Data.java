// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data;

public interface Data {
	
	DataType getDataType ();
	
}
