/*
 * Read-only view of a style sheet: its statements, its media selectors, and how it maps an
 * element's tag identifiers to Tag objects.
 */
package ln.ui_style.stylesheet;

import com.lucanet.base.collection.set.RSet;
import com.lucanet.binding.collection.list.R_ObservableList;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.Tag;

public interface StyleSheet<T extends StyleSheetStatementElement> {

    R_ObservableList<T> getStatements();

    RSet<Tag> getFollowingTags(RSet<Identifier> tags);

    R_ObservableList<MediaSelector> getMediaSelectors();

}
