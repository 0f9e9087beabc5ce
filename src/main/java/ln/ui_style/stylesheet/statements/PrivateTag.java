/*
 * Wraps a Tag built by Tag.createTagToBeEncapsulatedInAPrivateTag from an identifier, a UI name
 * and element types. The separate first element type parameter forces callers to pass at least one
 * element type.
 */
package ln.ui_style.stylesheet.statements;

import ln.base_data.i18n.UIName;
import ln.base_data.text.Identifier;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Tag;

public class PrivateTag implements DocumentStyleSheetStatement {
    private final Tag tag;

    public PrivateTag(Identifier identifier, UIName name, ElementType elementType, ElementType... elementTypes) {
        this.tag = Tag.createTagToBeEncapsulatedInAPrivateTag(identifier, name, elementType, elementTypes);
    }

    public Tag getEncapsulatedTag() {
        return tag;
    }
}
