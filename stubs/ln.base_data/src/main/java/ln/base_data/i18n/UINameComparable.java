// Stand-in for the maker's module ln.base_data, written from the project's calls.
package ln.base_data.i18n;

import java.text.Collator;
import java.util.Comparator;

import ln.base_data.locale.DataFormatContext;

public interface UINameComparable {
	
	UIName getUIName ();
	
	static Comparator<UINameComparable> createComparator (DataFormatContext context) {
		return Comparator.comparing(comparable -> comparable.getUIName().text(), Collator.getInstance(context.locale()));
	}
	
}
