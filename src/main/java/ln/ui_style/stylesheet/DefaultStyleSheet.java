/*
 * Named style sheet of plain statements that subclasses fill with addStatement and the selector
 * helpers. Each helper passes this sheet's StyleWorld to StyleUtil, so selectors are built against
 * the same world that the sheet resolves tags in.
 */
package ln.ui_style.stylesheet;

import ln.base_data.text.Identifier;
import ln.ui_style.StyleUtil;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.statements.StyleSheetStatement;
import ln.ui_style.styleworld.StyleWorld;

/**
 * Bild für den Default-Wert für eine Property eines Element-Typs (innerhalb einer Stylesheet-Dafinition)
 */
public abstract class DefaultStyleSheet extends AbstractStyleSheet<StyleSheetStatement> {


    private final Identifier identifier;

    public DefaultStyleSheet(
            StyleWorld styleWorld,
            Identifier identifier
    ) {
        super(styleWorld);
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        // Returns the identifier's string value, so a null identifier given to the constructor
        // fails here with a NullPointerException.
        return this.identifier.stringValue();
    }

    public Identifier getIdentifier() {
        return this.identifier;
    }

    public void addStatement(StyleSheetStatement statement) {
        // Public entry to the base class's protected append; statements keep the order of the
        // calls.
        super.addStyleSheetStatement(statement);
    }


    protected ElementSelector createSimpleElementSelector(Identifier elementTypeIdentifier, Identifier... stateIdentifiers) {
        return StyleUtil.createSimpleElementSelector(super.styleWorld, elementTypeIdentifier, stateIdentifiers);
    }

    /**
     * Builds a selector for an element type that carries the given tag, with optional states for
     * that element.
     */
    protected ElementSelector createTaggedSimpleElementSelector(Identifier elementTypeIdentifier, Identifier tag, Identifier... childStateIdentifiers) {
        return StyleUtil.createTaggedSimpleElementSelector(super.styleWorld, elementTypeIdentifier, tag, childStateIdentifiers);
    }

    /**
     * Builds a selector for a child type under a parent type; the states given apply to the child
     * only.
     */
    protected ElementSelector createParentChildElementSelector(Identifier parentTypeIdentifier, Identifier childTypeIdentifier, Identifier... childStateIdentifiers) {
        return StyleUtil.createParentChildSelectorWithChildStates(super.styleWorld, parentTypeIdentifier, childTypeIdentifier, childStateIdentifiers);
    }

    /**
     * Overload in which each child carries its own states instead of sharing one state list.
     */
    protected ElementSelector createParentChildElementSelector(Identifier elementTypeIdentifier, StyleUtil.ElementWithStates... children) {
        return StyleUtil.createParentChildSelectorWithChildStates(super.styleWorld, elementTypeIdentifier, children);
    }
}
