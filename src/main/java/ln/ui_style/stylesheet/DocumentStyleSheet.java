/*
 * Style sheet of one document whose statements may declare private tags. When it resolves an
 * element's tags, it checks those private tags before the StyleWorld's global ones.
 */
package ln.ui_style.stylesheet;

import com.lucanet.base.collection.map.RMap;
import com.lucanet.base.collection.map.WMap;
import com.lucanet.base.collection.set.RSet;
import com.lucanet.base.collection.set.WSet;

import java.util.function.Function;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.statements.DocumentStyleSheetStatement;
import ln.ui_style.stylesheet.statements.PrivateTag;
import ln.ui_style.styleworld.StyleWorld;

public class DocumentStyleSheet extends AbstractStyleSheet<DocumentStyleSheetStatement> {


    private final Identifier identifier;

    public DocumentStyleSheet(
            StyleWorld styleWorld,
            Identifier documentIdentifier
    ) {
        super(styleWorld);
        this.identifier = documentIdentifier;
    }

    public Identifier getIdentifier() {
        return this.identifier;
    }

    @Override
    public RSet<Tag> getFollowingTags(RSet<Identifier> tags) {
        // Rebuilt from the current statements on every call and keyed by tag identifier, so a
        // private tag shadows a world tag with the same identifier.
        RMap<Identifier, Tag> privateTags = super.getStatements()
                .filter(ds -> ds instanceof PrivateTag)
                .map(ds -> ((PrivateTag) ds).getEncapsulatedTag())
                .collect(WMap.collector(Tag::getIdentifier,Function.identity()));

        WSet<Tag> followingTags = WSet.of();

        // Identifiers that match neither a private nor a world tag are skipped: for tags {x, y}
        // where x is private and y is unknown, the result holds only x's private Tag.
        for(Identifier tagIdentifier : tags) { // TODO: represent Document-wide and Global tags in one entity, such that Tags can be resolved more easily
            Tag tag = privateTags.getOrNull(tagIdentifier);
            if(tag == null) {
                if(super.getStyleWorld().hasTag(tagIdentifier)) {
                    tag = super.getStyleWorld().getElementTag(tagIdentifier);
                }
            }
            if(tag != null) {
                followingTags.inject(tag);
            }
        }

        return followingTags;
    }

}
