// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data.i18n;

public record UIName(String text) {
	
	@Override
	public String toString () {
		return text;
	}
	
}
