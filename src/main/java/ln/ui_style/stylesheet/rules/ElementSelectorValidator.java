/*
 * Checks a single element selector against its element type. States the type lacks and tags that
 * cannot attach to it are gathered, and each non-empty group becomes one message. validate then
 * throws IllegalStateException with all the messages joined by commas.
 */
package ln.ui_style.stylesheet.rules;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.IdentifierOwner;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;

class ElementSelectorValidator {

    ElementSelectorValidator(SingleElementSelector selector) {
        this.selector = selector;
    }

    private final SingleElementSelector selector;

    private List<String> errors = new ArrayList<>();
    private Set<State> undefinedStates = new HashSet<>();
    private Set<Tag> undefinedTags = new HashSet<>();

    void validate()
            throws IllegalStateException {
        checkDefinitions();
        // No exception when both groups are empty; otherwise the exception text holds the tags
        // message before the states message, after the prefix.
        if(!errors.isEmpty())
            throw new IllegalStateException("illegal defined ElementSelector: " +
                    String.join(", ", errors));
    }

    private void checkDefinitions() {
        ElementType elementType = selector.getElementType();


        for (State state : selector.getStates())
            if (!elementType.hasState(state))
                undefinedStates.add(state);

        // Tags are judged by whether they can attach to the type, while states are judged by the
        // type's own definitions.
        for (Tag classTag : selector.getTags())
            if (!classTag.isAttachableTo(elementType))
                undefinedTags.add(classTag);


        addUndefinedMessage("Tags", undefinedTags);
        addUndefinedMessage("States", undefinedStates);
    }

    private void addUndefinedMessage(
            String category, Set<? extends IdentifierOwner> undefined) {
        // An empty group adds no message.
        if (!undefined.isEmpty()) {
            StringBuilder msgBuilder = new StringBuilder("The following ");
            msgBuilder.append(category)
                    .append(" aren't defined for elementType ")
                    .append(selector.getElementType().getIdentifier())
                    .append(" in the StyleWorld: ");
            // The flag puts ", " only between identifiers, giving for example "a, b"; their order
            // follows HashSet iteration.
            boolean first = true;
            for (IdentifierOwner identifierOwner : undefined) {
                if (!first)
                    msgBuilder.append(", ");
                else
                    first = false;
                msgBuilder.append(identifierOwner.getIdentifier());
            }
            errors.add(msgBuilder.toString());
        }
    }
}
