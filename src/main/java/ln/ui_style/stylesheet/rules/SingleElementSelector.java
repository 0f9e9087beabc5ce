package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.set.ISet;
import com.lucanet.base.collection.set.RSet;

import ln.base_data.text.Identifier;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;

/**
 * Matches one element. Identifiers act as "any of": the element's identifier must be one of them.
 * States and tags act as "all of": each must be present on the element. An empty set imposes no
 * restriction, while the element type always has to be equal.
 */
public class SingleElementSelector  {

    private final ElementType type;
    private final ISet<Tag> tags;
    private final ISet<State> states;
    private final ISet<Identifier> identifiers;

    public SingleElementSelector(ElementType type) {
        this(type, ISet.of(), ISet.of(), ISet.of());
    }

    public SingleElementSelector(
            ElementType type,
            ISet<State> states) {
        this(type, states, ISet.of(), ISet.of());
    }

    public SingleElementSelector(
            ElementType type,
            ISet<State> states,
            ISet<Identifier> identifiers) {
        // Tags stay empty here. Note that the four-argument form takes tags before identifiers.
        this(type, states, ISet.of(), identifiers);
    }

    /**
     * The sets are stored as passed.
     */
    public SingleElementSelector(
            ElementType type,
            ISet<State> states,
            ISet<Tag> tags,
            ISet<Identifier> identifiers) {

        this.type = type;
        this.tags = tags;
        this.states = states;
        this.identifiers = identifiers;
    }

    /**
     * Returns true, if an element and its data (`states`, `tags`, etc.)
     * matches the restrictions of this selector
     *
     * @param element       Element to be matched
     * @param states        States of an element
     * @param tags          Tags of an element
     * @param documentModel DocumentModel
     * @return true, if an element and its data (`states`, `tags`, etc.)
     * matches the restrictions of this selector
     */
    public <T> boolean matches(
            T element,
            RSet<State> states,
            RSet<Tag> tags,
            DocumentModel<T> documentModel) {
        // compare identifiers
        if (!identifiers.isEmpty() &&
                !identifiers.contains(
                        documentModel.getElementIdentifier(element)))
            return false;

        // compare element type
        if (!documentModel.getElementType(element).equals(type))
            return false;

        // compare states
        for (State state : this.states)
            if (!states.contains(state))
                return false;

        // compare class tags
        for (Tag tag : this.tags)
            if (!tags.contains(tag))
                return false;

        return true;
    }

    public ElementType getElementType() {
        return type;
    }

    /**
     * Package-private accessors used by ElementSelectorValidator and Specificity.
     */
    ISet<Tag> getTags() {
        return tags;
    }

    ISet<State> getStates() {
        return states;
    }

    ISet<Identifier> getIdentifiers() {
        return identifiers;
    }

}
