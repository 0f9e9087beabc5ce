// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data.locale;

import java.util.Locale;

public record DataFormatContext(Locale locale) {}
