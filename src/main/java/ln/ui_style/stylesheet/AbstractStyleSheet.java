/*
 * Base for style sheets that keep an ordered, observable list of statements of one kind and
 * resolve tag identifiers against the shared StyleWorld. Subclasses append only through
 * addStyleSheetStatement, while callers get the list read-only through getStatements.
 */
package ln.ui_style.stylesheet;

import com.lucanet.base.collection.set.ISet;
import com.lucanet.base.collection.set.RSet;
import com.lucanet.binding.collection.list.R_ObservableList;
import com.lucanet.binding.collection.list.W_ObservableList;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.Tag;
import ln.ui_style.styleworld.StyleWorld;

abstract class AbstractStyleSheet<T extends StyleSheetStatementElement> implements StyleSheet<T> {

    /**
     * Written only through addStyleSheetStatement, so readers see the statements in the order they
     * were added.
     */
    private final W_ObservableList<T> statements;
    private final R_ObservableList<MediaSelector> mediaSelectors;
    protected final StyleWorld styleWorld;

    AbstractStyleSheet(StyleWorld styleWorld) {
        this.statements = W_ObservableList.of();
        this.mediaSelectors = W_ObservableList.of();

        this.styleWorld = styleWorld;
    }

    public StyleWorld getStyleWorld() {
        return styleWorld;
    }

    @Override
    public R_ObservableList<T> getStatements() {
        return statements;
    }

    @Override
    public R_ObservableList<MediaSelector> getMediaSelectors() {
        return mediaSelectors;
    }

    @Override
    public RSet<Tag> getFollowingTags(RSet<Identifier> tags) {
        // Unknown identifiers are dropped instead of failing: for tags {a, b} where only a is
        // registered, the result holds a's Tag alone.
        return ISet.ofAll(tags
                .filter(styleWorld::hasTag)
                .map(styleWorld::getElementTag)
        );
    }

    protected final void addStyleSheetStatement(T statement) {
        statements.inject(statement);
    }


}
